/*
 * Declares one operation that takes no arguments, returns nothing and produces a transaction CSV.
 */
package in.oblaro.academia.server.service;

public interface NetSuitTransactionService {

    void generateTransactionCSV();
}
