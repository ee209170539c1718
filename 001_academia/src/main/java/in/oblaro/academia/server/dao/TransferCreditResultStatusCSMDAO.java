/*
 * Declares data access for TransferCreditResultStatusCSM entities through GenericDAO with Long
 * ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;

import java.util.List;

public interface TransferCreditResultStatusCSMDAO extends GenericDAO<TransferCreditResultStatusCSM, Long>{

    @Override
    List<TransferCreditResultStatusCSM> findAll();

    /**
     * Looks up a single status by its name.
     */
    TransferCreditResultStatusCSM findByName(String name);
}
