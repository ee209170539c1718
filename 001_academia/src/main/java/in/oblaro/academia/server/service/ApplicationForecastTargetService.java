package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationForecastTarget;

/**
 * Service for {@link ApplicationForecastTarget}
 */
public interface ApplicationForecastTargetService extends GenericService<ApplicationForecastTarget>{

}
