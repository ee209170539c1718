/*
 * Spring service for transaction codes that supplies its DAO to the generic base class and adds a
 * read-only lookup by code text, passed straight to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransactionCodeDAO;
import in.oblaro.academia.server.entity.audit.TransactionCode;
import in.oblaro.academia.server.service.TransactionCodeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * TransactionCode 
 */
@Service("transactionCodeService")
public class TransactionCodeServiceImpl extends GenericServiceImpl<TransactionCode> implements TransactionCodeService { 

  /**
   * Injected by bean name, so a DAO bean named transactionCodeDAO must exist.
   */
  @Autowired
  @Qualifier(value="transactionCodeDAO")
  private TransactionCodeDAO transactionCodeDAO;

  TransactionCodeServiceImpl() {
    super();
  }

  @Override
  public GenericDAO<TransactionCode, Long> getBaseDAO() {
    // The inherited generic operations use this DAO.
    return this.transactionCodeDAO;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<TransactionCode> findByTransactionCode(String searchText) {
    // Runs in a read-only transaction. Any matching rules for the search text are defined by the
    // DAO query.
    return transactionCodeDAO.findByTransactionCode(searchText);
  }

}
