/*
 * Service contract for TransferCreditResultStatusCSM records that adds a full listing and a lookup
 * of a single record by name to GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;

import java.util.List;

public interface TransferCreditResultStatusCSMService extends GenericService<TransferCreditResultStatusCSM> {

    public List<TransferCreditResultStatusCSM> findAll();

    TransferCreditResultStatusCSM findByName(String name);
}
