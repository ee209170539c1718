/*
 * Declares a service over JourneyAddedStatusAuditDetails, built on GenericIDGenService, adding a
 * lookup of all rows for one student journey audit details id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.JourneyAddedStatusAuditDetails;

import java.util.List;

public interface JourneyAddedStatusAuditDetailsService extends GenericIDGenService<JourneyAddedStatusAuditDetails> {
    List<JourneyAddedStatusAuditDetails> findAddedStatusByStudentJourneyAuditDetailsId(Long studentJourneyAuditDetailsId);
}
