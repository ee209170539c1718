/*
 * Thin transactional layer over the rest client. Each method starts or joins a read-write
 * transaction and returns the client's map unchanged, so the HTTP call runs inside that
 * transaction. The client reports failures as status -1 entries instead of throwing, so they come
 * back to Spring as a normal return and do not mark the transaction for rollback.
 */
package in.oblaro.academia.server.privyseal.service.impl;

import in.oblaro.academia.server.privyseal.model.CreateCertificateViaPrivysealResponse;
import in.oblaro.academia.server.privyseal.model.PrivysealCertificate;
import in.oblaro.academia.server.privyseal.rest.CreateCertificateViaPrivysealRestClient;
import in.oblaro.academia.server.privyseal.service.CreateCertificateViaPrivysealService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("createCertificateViaPrivysealService")
public class CreateCertificateViaPrivysealServiceImpl
        implements CreateCertificateViaPrivysealService {

    /**
     * The field is public and injected by type, so it is filled by the single bean implementing
     * the rest client interface.
     */
    @Autowired
    public CreateCertificateViaPrivysealRestClient createCertificateViaPrivysealRestClient;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<String, CreateCertificateViaPrivysealResponse> createCertificateViaPrivyseal(PrivysealCertificate privysealCertificate) {
        return createCertificateViaPrivysealRestClient.createCertificateViaPrivyseal(privysealCertificate);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<String, CreateCertificateViaPrivysealResponse> updateCertificateViaPrivyseal(PrivysealCertificate privysealCertificate) {
        return createCertificateViaPrivysealRestClient.updateCertificateViaPrivyseal(privysealCertificate);
    }

}
