/*
 * Data access for QuotaValidity entities, adding a list of all expired entries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.QuotaValidity;

import java.util.List;

public interface QuotaValidityDAO extends GenericDAO<QuotaValidity, Long> {

    List<QuotaValidity> findAllExpired();

}
