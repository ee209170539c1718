/*
 * Declares one operation that returns generated file bytes for an institute and session.
 */
package in.oblaro.academia.server.hesa.service;

public interface HesaIntegrationService {
    public byte[] generateHesaXmlFile(Long instituteId,Long sessionId) ;
}
