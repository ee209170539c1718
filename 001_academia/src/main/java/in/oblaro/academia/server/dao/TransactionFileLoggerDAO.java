package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TransactionFileLogger;

import java.util.List;

public interface TransactionFileLoggerDAO extends GenericDAO<TransactionFileLogger,Long> {
    /**
     * Takes no arguments; the selection of unsent files is left entirely to the implementation.
     */
    List<TransactionFileLogger> findAllUnsentFiles(); // to fetch unsent files from DB
}
