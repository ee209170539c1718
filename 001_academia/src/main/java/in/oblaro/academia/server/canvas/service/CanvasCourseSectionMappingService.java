/*
 * Service type for CanvasCourseSectionMapping entities; all of its operations come from the
 * extended GenericService.
 */
package in.oblaro.academia.server.canvas.service;

import in.oblaro.academia.server.entity.CanvasCourseSectionMapping;
import in.oblaro.academia.server.service.GenericService;

public interface CanvasCourseSectionMappingService extends GenericService<CanvasCourseSectionMapping> {

}
