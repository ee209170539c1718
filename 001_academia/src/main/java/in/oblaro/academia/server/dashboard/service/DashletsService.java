package in.oblaro.academia.server.dashboard.service;

import in.oblaro.academia.server.entity.Dashlets;
import in.oblaro.academia.server.service.GenericService;

/**
 * 	This is an interface for {@link DashletsService} implementation
 */

public interface DashletsService extends GenericService<Dashlets> {

}
