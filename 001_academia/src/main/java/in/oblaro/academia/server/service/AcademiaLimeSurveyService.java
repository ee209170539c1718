/*
 * Declares the survey service on top of GenericService for survey entities. It covers listing
 * templates, copying, anonymous and non-anonymous activation, scheduled sending, participant
 * messaging, and reports returned as models or as PDF bytes. Callers pass web-service entities
 * such as WSActivateSurvey and WSScheduleSendSurvey and get LimeSurveyModel or ListSurveyModel
 * results back. The process* methods take a survey entity instance rather than an id. The
 * interface itself imposes no call order between copying, activating and sending.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ListSurveyModel;
import in.oblaro.academia.common.wsentity.WSAcademiaLimeSurvey;
import in.oblaro.academia.common.wsentity.WSActivateSurvey;
import in.oblaro.academia.common.wsentity.WSScheduleSendSurvey;
import in.oblaro.academia.server.entity.AcademiaLimeSurvey;
import in.oblaro.academia.server.model.LimeSurveyModel;
import in.oblaro.academia.server.model.PaginatedResult;

import java.util.List;

public interface AcademiaLimeSurveyService extends GenericService<AcademiaLimeSurvey> {

	public String getLimeSurveyOtpURL();

	public ListSurveyModel getListOfSurvey();

	/**
	 * Takes a list, so several surveys go through in one call; copyQuestions is a boxed Boolean,
	 * so null is a legal argument alongside true and false.
	 */
	public void copySurvey(List<WSAcademiaLimeSurvey> wsAcademiaLimeSurvey, Boolean copyQuestions);

	public List<LimeSurveyModel> getAllCourseLevelSurveyRecordsUsingFilter(Long academyId, Long academyLocationId,
			String programName, Long courseId, Long batchId, String searchtext, String activeState,
			Long uniqueFacultyId, Long uniqueBatchId, Boolean checkQuestions);

	public void activateSurvey(WSActivateSurvey activateSurvey);

	public ListSurveyModel getListOfAllActiveSurvey();

	public ListSurveyModel getAllListOfSurveyTemplate(Long academyLocationId);

	public LimeSurveyModel findSurveyReportBySurveyId(Long surveyId);

	/**
	 * The report comes back as raw bytes rather than as a model object.
	 */
	byte[] getSurveyReportPDF(Long surveyId);

	/**
	 * Paging arrives through DataListCriteria, whereas the course-level filter above takes no
	 * paging argument and returns the whole list.
	 */
	List<LimeSurveyModel> getAllPBSRecordsForGrid(Long academyId, Long academyLocationId,
			Long termId, Long programBatchSeatId, Long programId, String searchtext, Boolean isComplete,
			DataListCriteria criteria);

	public LimeSurveyModel findSurveyReportForPBSBySurveyId(Long surveyId);

	/**
	 * Takes the same WSActivateSurvey argument as activateSurvey; anonymity is chosen by which
	 * method is called, not by a flag.
	 */
	void activateSurveyAnonymized(WSActivateSurvey activateSurvey);

	void sendMessaageToParticipantForAdHoc(Long surveyId);

	void sendMessaageToParticipantForCourseAndPBS(Long surveyId);

	void sendScheduledSurvey();

	List<LimeSurveyModel> getListOfAllAcademiaSurvey(Boolean active, Boolean removeActated, Boolean onlyActivated,
			String status);

	void scheduleSendSurvey(WSScheduleSendSurvey wsScheduleSendSurvey);

	public ListSurveyModel getAdhocSurveyReportGrid(Long academyLocationId);

	/**
	 * Compared with getAllPBSRecordsForGrid, it drops searchtext and isComplete and takes
	 * uniquePbsId where that method takes programBatchSeatId.
	 */
	List<LimeSurveyModel> getAllPBSRecordsForGridBeforeCreatingSurvey(Long academyId, Long academyLocationId,
			Long termId, Long uniquePbsId, Long programId, DataListCriteria criteria);

	/**
	 * Shares academyId, academyLocationId, batchId, searchtext and activeState with the filtered
	 * course-level list. It takes programId and uniqueCourseId instead of programName and
	 * courseId, drops the faculty, batch and question filters, and adds termid.
	 */
	public List<LimeSurveyModel> getAllCourseLevelSurveyRecordsBeforeCreatingSurvey(Long academyId,
			Long academyLocationId, Long programId, Long batchId, Long uniqueCourseId, String searchtext,
			String activeState, Long termid);

	/**
	 * The only method in this interface that declares a checked Exception, so callers must catch
	 * or rethrow it; the result is a boxed Boolean.
	 */
	Boolean areAllSurveysCompleted(List<Long> listPBSIds) throws Exception;

	public void processCopySurvey(AcademiaLimeSurvey managedSurvey);

	public void processActivateSurveyNonAnonymous(AcademiaLimeSurvey managedSurvey);

	void processActivateSurveyAnonymous(AcademiaLimeSurvey managedSurvey);

	public void storeQuestionDetailsInDbMQ(Long surveyId);

	/**
	 * Takes nearly the same filters as getAllCourseLevelSurveyRecordsUsingFilter, but with
	 * programId in place of programName. It adds primitive int page number and size and wraps the
	 * rows in PaginatedResult instead of returning a bare list.
	 */
	public PaginatedResult<LimeSurveyModel> getCourseLevelSurveyRecordsWithCount(
			Long academyId, Long academyLocationId, Long programId, Long batchId, Long courseId,
			String searchtext, String activeState, Long uniqueFacultyId, Long uniqueBatchId, Boolean checkQuestions,
			int pageNo, int pageSize);
}
