package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MobileScheme;

/**
 * Declares no methods of its own beyond GenericService.
 */
public interface MobileSchemeService extends GenericService<MobileScheme> {
}
