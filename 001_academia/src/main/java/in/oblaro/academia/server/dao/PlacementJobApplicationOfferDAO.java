/*
 * Declares PlacementJobApplicationOffer queries: a single-offer lookup, a student id list for many
 * admission ids, and a filtered placement detail report.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPlacementJobDetailModel;
import in.oblaro.academia.server.entity.PlacementJobApplicationOffer;

import java.util.Date;
import java.util.List;

public interface PlacementJobApplicationOfferDAO extends GenericDAO<PlacementJobApplicationOffer, Long> {

    public PlacementJobApplicationOffer findPlacementJobOfferByDocumentId(Long placementJobApplicationOfferId);
    
    /**
     * Takes many admission ids at once and returns a flat list of Long ids.
     */
    public List<Long> findByAllOfferedStudentByAddmissionId(List<Long> admissionIds);
    
    /**
     * Eleven filters follow DataListCriteria. status is a Long id, not an enum, and fromDate and
     * toDate are java.util.Date values.
     */
    public List<WSPlacementJobDetailModel> getPlacementDetailReport(DataListCriteria dataListCriteria, Long academicYearId,
		Long programId, Long departmentId, Long placementCampusId, Long jobId, Long organizationId, Long locationId,Long performaceStatusId, Long status, Date fromDate, Date toDate);
}
