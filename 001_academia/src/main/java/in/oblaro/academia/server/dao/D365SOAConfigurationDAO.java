/*
 * Returns the active D365SOAConfiguration rows. Unlike most interfaces here, this one uses Integer
 * ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.D365SOAConfiguration;

import java.util.List;

public interface D365SOAConfigurationDAO extends GenericDAO<D365SOAConfiguration, Integer> {
    List<D365SOAConfiguration> findActiveD365SOAConf();
}
