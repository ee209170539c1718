/*
 * Service type for CanvasUserMapping entities, with all operations inherited from GenericService.
 */
package in.oblaro.academia.server.canvas.service;

import in.oblaro.academia.server.entity.CanvasUserMapping;
import in.oblaro.academia.server.service.GenericService;

public interface CanvasUserMappingService extends GenericService<CanvasUserMapping> {

}
