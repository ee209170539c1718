/*
 * Declares the PersonCommunity service. It lists a person's communities by Status with paging,
 * counts them by owner and status, and filters PersonCommunityModel views by academic, program,
 * batch, approval and category ids. For reports it gives count and info model lists from a
 * CommunityReportFilterModel, a byte array from ExportDocumentData, and test variants that take
 * both inputs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.AgeGroupReportCountModel;
import in.oblaro.academia.common.model.AgeGroupReportInfoModel;
import in.oblaro.academia.common.model.CommunityReportFilterModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.model.PersonCommunityModel;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface PersonCommunityService extends GenericService<PersonCommunity> {

    List<PersonCommunity> findbyPersonIdAndStatus(Long personId, DataListCriteria criteria, Status status);

    Long findTotalCount(Long ownerId, Status status);

    /**
     * Redeclares the inherited findById with PersonCommunity as the result type and a parameter
     * named communityId.
     */
    @Override
    PersonCommunity findById(Long communityId);

    List<PersonCommunityModel> findByCriteria(Long personId, Long academiceId, Long programId, Long programBatchId, Long approvalId,
            Long categoryTypeId);

    List<AgeGroupReportCountModel> findCountModelListForJasperReport(CommunityReportFilterModel filter);

    List<AgeGroupReportInfoModel> findInfoModelListForJasperReport(CommunityReportFilterModel filter);

    byte[] generateCommunityReport(ExportDocumentData filter);

    List<AgeGroupReportCountModel> generateCommunityReportCountModelTest(ExportDocumentData exportDocumentData,
            CommunityReportFilterModel filter);

    List<AgeGroupReportInfoModel> generateCommunityReportInfoModelTest(ExportDocumentData exportDocumentData,
            CommunityReportFilterModel filter);

    List<PersonCommunityModel> getCommunityName(Long personId);
    
    /**
     * Takes a list of student ids with one Status and returns a Commons Collections MultiMap, so
     * one key can carry several values.
     */
    MultiMap findbyStudentIdAndStatus(List<Long> studentIds, Status status);
}
