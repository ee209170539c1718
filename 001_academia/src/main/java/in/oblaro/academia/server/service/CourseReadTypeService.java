/*
 * Declares the service contract for CourseReadType records, adding one no-argument method that
 * returns a list of them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseReadType;

import java.util.List;

public interface CourseReadTypeService extends GenericService<CourseReadType> {

    public List<CourseReadType> getCourseReadTypeList();

}
