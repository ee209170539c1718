/*
 * Holds an empty, unregistered class with only a package-private constructor.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

public class CertificateServiceImpl {
    CertificateServiceImpl() {
    }
}
