package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSD365SOAConfiguration;
import in.oblaro.academia.server.entity.D365SOAConfiguration;

import java.util.List;

/**
 * <p>
 * Interface for managing the configuration settings for D365 SOA.
 * <br/>
 * Provides operations to retrieve active configurations for the D365 SOA system.
 */
public interface D365SOAConfigurationService extends GenericService<D365SOAConfiguration> {

    /**
     * Retrieves a list of active D365 SOA configurations.
     *
     * @return List of active {@link WSD365SOAConfiguration} objects.
     */
    List<WSD365SOAConfiguration> findActiveD365SOAConf();
}
