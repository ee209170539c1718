/*
 * Validates a direct admission request into a WsBigObjectForAdmission, then saves a list of such
 * objects, returning a Long. Validation output is the type that saving accepts.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAcademiaCreateDirectAdmissionRequest;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;

import java.util.List;

public interface DirectAdmissionAIMService {

    WsBigObjectForAdmission validateDirectAdmissionDetails(WSAcademiaCreateDirectAdmissionRequest request);

    /**
     * Save admission details
     */
    Long saveAdmissionDetails(List<WsBigObjectForAdmission> wsBigObjectsForAdmission);
}
