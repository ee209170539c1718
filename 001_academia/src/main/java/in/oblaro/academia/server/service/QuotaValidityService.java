/*
 * Declares a read of the expired QuotaValidity records and a void operation that expires them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.QuotaValidity;

import java.util.List;

public interface QuotaValidityService extends GenericService<QuotaValidity> {

    List<QuotaValidity> findAllExpired();

    void expireQuotaValidity();
}
