/*
 * Adds one void operation, updateUnsentFiles, to the GenericService operations for
 * TransactionFileLogger.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TransactionFileLogger;

public interface TransactionFileLoggerService extends GenericService<TransactionFileLogger> {

    void updateUnsentFiles();
}
