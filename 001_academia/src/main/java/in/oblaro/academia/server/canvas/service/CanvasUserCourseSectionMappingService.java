/*
 * Service type for CanvasUserCourseSectionMapping entities; every operation is inherited from
 * GenericService.
 */
package in.oblaro.academia.server.canvas.service;

import in.oblaro.academia.server.entity.CanvasUserCourseSectionMapping;
import in.oblaro.academia.server.service.GenericService;

public interface CanvasUserCourseSectionMappingService extends GenericService<CanvasUserCourseSectionMapping> {

}
