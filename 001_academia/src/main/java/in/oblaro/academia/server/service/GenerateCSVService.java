/*
 * Declares a single CSV generation call keyed by one id.
 */
package in.oblaro.academia.server.service;

public interface GenerateCSVService {
    void generateCSV(Long id);
}
