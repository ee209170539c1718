/*
 * Adds nothing beyond GenericService typed to CourseGroupCompletion.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseGroupCompletion;

public interface CourseGroupCompletionService extends GenericService<CourseGroupCompletion> {

}
