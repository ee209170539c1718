/*
 * Declares the data-access contract for PostSchoolStudiesSection records on GenericDAO with Long
 * ids. It adds lookups by section, person, applicant and flow status, a grid query scoped by
 * associate and applicant, and queries that return InstituteCSM rows or WSApplicantOtherDocument
 * rows instead of section entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantOtherDocument;
import in.oblaro.academia.server.entity.InstituteCSM;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;

import java.util.List;

public interface PostSchoolStudiesSectionDAO extends GenericDAO<PostSchoolStudiesSection, Long> {

    List<PostSchoolStudiesSection> gridData(DataListCriteria criteria, Long associateId, Long applicantId);

    PostSchoolStudiesSection findByPostSchoolStudiesSectionId(Long associateId);

    List<InstituteCSM> findAllInstitution(Long countryId, String did);

    PostSchoolStudiesSection removeJoins(Long did);

    /**
     * Takes three Long filters, one of them a flow status, and returns a single record rather than
     * a list.
     */
    PostSchoolStudiesSection getPersonDetail(Long personId, Long applicantStartId, Long flowStatus);
    
    public List<PostSchoolStudiesSection> findPostSchoolStudyDoc(Long postSchoolStudiesSectionId, String status);

    List<WSApplicantOtherDocument> findAllPostSchoolDocumentsForApplicant(Long applicantId);

    List<PostSchoolStudiesSection> getPostSchoolStudiesByPersonId(Long personId);
}
