/*
 * Spring service for transaction file log entries that, besides the inherited generic operations,
 * marks every unsent entry as sent. It fetches them, sets the flag and writes them back within one
 * read-write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransactionFileLoggerDAO;
import in.oblaro.academia.server.entity.TransactionFileLogger;
import in.oblaro.academia.server.service.TransactionFileLoggerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
*
* TransactionFileLogger Service
*/
@Service("transactionFileLoggerService")
public class TransactionFileLoggerServiceImpl extends GenericServiceImpl<TransactionFileLogger> implements TransactionFileLoggerService { 

/**
 * Injected by bean name and returned from getBaseDAO, so the inherited operations and
 * updateUnsentFiles share one DAO.
 */
@Autowired
@Qualifier(value="transactionFileLoggerDAO")
private TransactionFileLoggerDAO transactionFileLoggerDAO;

TransactionFileLoggerServiceImpl() {
super();
}

@Override
public GenericDAO<TransactionFileLogger, Long> getBaseDAO() {
return this.transactionFileLoggerDAO;
}

@Override
@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
public void updateUnsentFiles() {
	// Which entries count as unsent is decided by the DAO query.
	List<TransactionFileLogger> transactionFileLoggerList = transactionFileLoggerDAO.findAllUnsentFiles();
	// Only changes the loaded objects in memory; nothing is stored until the next call.
	transactionFileLoggerList.stream().forEach(obj -> obj.setIsSent(true));
	// All changed entries are written together inside the same transaction. An empty list simply
	// leads to an update with nothing to write.
	transactionFileLoggerDAO.updateAll(transactionFileLoggerList);
}

}
