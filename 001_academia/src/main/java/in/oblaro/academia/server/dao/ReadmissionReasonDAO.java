/*
 * Data access for ReadmissionReason entities, adding a list of all readmission reasons.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReadmissionReason;

import java.util.List;

public interface ReadmissionReasonDAO extends GenericDAO<ReadmissionReason, Long> {

    public List<ReadmissionReason> findAllReadmissionReason();
}
