/*
 * Data access for survey records, with three kinds of method. Filtered grid and report queries
 * return survey model rows, and entity lookups plus a status update work on the survey entity. The
 * methods that take a java.sql.Connection run on whatever connection the caller passes and declare
 * SQLException, which callers must handle.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ListSurveyModel;
import in.oblaro.academia.server.entity.AcademiaLimeSurvey;
import in.oblaro.academia.server.model.LimeSurveyModel;
import in.oblaro.academia.server.model.PaginatedResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface AcademiaLimeSurveyDAO extends GenericDAO<AcademiaLimeSurvey, Long> {

	/**
	 * Ten filters in a fixed order. Several are adjacent Longs or Strings (programCode,
	 * surveyType, searchText), so swapping two of the same type compiles without error.
	 */
	List<LimeSurveyModel> getAllCourseLevelSurveyRecordsUsingFilter(Long programId, Long academiaLocationId,
			String programCode, Long termId, Long sectionId, String surveyType, String searchText, Long studentId,
			Long surveyId, Boolean isActive);

	List<AcademiaLimeSurvey> findSurveyBySurveyIds(List<Long> surveyIds);

	LimeSurveyModel findSurveyReportBySurveyId(Long surveyId);

	/**
	 * Paging arrives through DataListCriteria. The BeforeCreatingSurvey variant below takes the
	 * same ids but no searchText or isActive.
	 */
	List<LimeSurveyModel> getAllPBSRecordsForGrid(Long programId, Long academiaLocationId, Long termId, Long batchId,
			Long studentId, String searchText, Boolean isActive, DataListCriteria dataListCriteria);

	LimeSurveyModel findSurveyReportForPBSBySurveyId(Long surveyId);

	List<AcademiaLimeSurvey> fetchScheduledSurveys();

	/**
	 * Four filters: three Booleans followed by a type String.
	 */
	List<LimeSurveyModel> getListOfAllAcademiaSurvey(Boolean isActive, Boolean isAnonymous, Boolean isPublish,
			String type);

	List<LimeSurveyModel> getAllPBSRecordsForGridBeforeCreatingSurvey(Long programId, Long academiaLocationId,
			Long termId, Long batchId, Long studentId, DataListCriteria dataListCriteria);

	/**
	 * courseCode and searchText are adjacent Strings, so their order must be kept at call sites.
	 */
	List<LimeSurveyModel> getAllCourseLevelSurveyRecordsBeforeCreatingSurvey(Long programId, Long academiaLocationId,
			Long termId, Long batchId, Long studentId, String courseCode,  String searchText, Long surveyId);

	/**
	 * Reads the active surveys for one student id over the passed connection; any SQLException
	 * propagates.
	 */
	ListSurveyModel getActiveSurveys(Connection connection, Long limeSurveyStudentId) throws SQLException;

	/**
	 * Takes a list of survey ids and returns nothing, so callers learn of failure only through
	 * exceptions.
	 */
	void updateSurveyActivateInProgress( List<Long> surveyActivateList);

	/**
	 * Takes the survey-id-to-access-codes map in the shape both participant DAOs produce, so their
	 * results can be passed straight in.
	 */
	boolean areAllSurveysCompleted(Connection connection, Map<Long, List<String>> surveyIdCodesMap) throws SQLException;

	/**
	 * The only method here with a plain int page number and record count and a PaginatedResult
	 * return. Because of the ints, those two arguments can't be null, unlike the boxed filters.
	 */
	PaginatedResult<LimeSurveyModel> getCourseLevelSurveyRecordsWithCount(Long programId, Long academiaLocationId,
			Long studentId, Long surveyId, Long termId, String courseCode, String query, Long batchId,
			Long sectionId, Boolean isPublished, int pageNumber, int numberOfRecords);
}
