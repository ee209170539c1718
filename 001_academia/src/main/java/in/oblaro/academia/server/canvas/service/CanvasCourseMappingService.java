/*
 * Service type for CanvasCourseMapping entities, adding nothing beyond the GenericService
 * operations it extends.
 */
package in.oblaro.academia.server.canvas.service;

import in.oblaro.academia.server.entity.CanvasCourseMapping;
import in.oblaro.academia.server.service.GenericService;

public interface CanvasCourseMappingService extends GenericService<CanvasCourseMapping> {

}
