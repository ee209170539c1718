/*
 * Builds on the ID-generating generic service for multiple-reason rows and adds a single lookup of
 * them by debarment request detail id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;

import java.util.List;

public interface DebarmentRequestDetailMultipleReasonService extends GenericIDGenService<DebarmentRequestDetailMultipleReason> {

    List<DebarmentRequestDetailMultipleReason> findByDebarmentRequestDetailId(Long refId);
}
