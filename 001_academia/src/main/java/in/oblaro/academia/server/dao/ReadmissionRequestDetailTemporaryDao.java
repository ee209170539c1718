/*
 * Data access for ReadmissionRequestDetailTemporary entities. It offers child and parent deletes
 * by temporary id, and deleteTemporaryDataByStudentId taking one Long. It also offers a lookup by
 * temporary id and a lookup of the drafted record for an admission.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetailTemporary;

public interface ReadmissionRequestDetailTemporaryDao extends GenericDAO<ReadmissionRequestDetailTemporary, Long> {

    void deleteChildDetailTempDataByRequestId(Long readmissionTempId);

    void deleteParentDetailTempDataByRequestId(Long readmissionTempId);

    ReadmissionRequestDetailTemporary findByReadmissionRequestDetailTemporaryId(Long id);

    void deleteTemporaryDataByStudentId(Long requestservicetypeId);

    ReadmissionRequestDetailTemporary findIsDraftedByAdmissionId(Long admissionId);

}
