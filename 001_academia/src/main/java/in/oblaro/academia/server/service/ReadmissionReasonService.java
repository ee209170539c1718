/*
 * Declares one listing that returns every ReadmissionReason as a web-layer WSReadmissionReason.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSReadmissionReason;
import in.oblaro.academia.server.entity.ReadmissionReason;

import java.util.List;

public interface ReadmissionReasonService extends GenericService<ReadmissionReason> {

    List<WSReadmissionReason> findAllReadmissionReason();
}
