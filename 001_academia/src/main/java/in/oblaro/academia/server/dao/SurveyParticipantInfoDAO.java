/*
 * Declares data access for SurveyParticipantInfo entities keyed by Long, with grid queries
 * returning SurveyParticipantInfoGridModel rows and entity queries per participant type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.SurveyUserType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SurveyParticipantInfo;
import in.oblaro.academia.server.model.SurveyParticipantInfoGridModel;

import java.util.List;

public interface SurveyParticipantInfoDAO extends GenericDAO<SurveyParticipantInfo, Long>{
    List<SurveyParticipantInfoGridModel> fetchIndividualSurveys(DataListCriteria criteria, Long individualId, String searchKey, Boolean active);

    /**
     * Filters by one SurveyUserType value; the parameter named BUR is just that enum argument.
     */
    List<SurveyParticipantInfoGridModel> findAllSurveyInformationForUserSpecific(DataListCriteria criteria, SurveyUserType BUR);

    /**
     * Despite the Count suffix, returns a list of entities rather than a number, as do the
     * student, applicant and enquirer count methods below.
     */
    List<SurveyParticipantInfo> findAllSurveyInformationForUserSpecificCount( SurveyUserType userType);

    List<SurveyParticipantInfo> findAllStudentSurveyCount();

    List<SurveyParticipantInfo> findAllApplicantSurveyCount();

    List<SurveyParticipantInfo> findAllEnquirerSurveyCount();

    List<SurveyParticipantInfo> getParticipantList(DataListCriteria criteria, Long otherId);
}
