/*
 * Query contract for AcademicTerm entities on top of GenericService. Most methods filter terms by
 * some mix of period ids, program and batch ids, faculty ids, intake years or academy location id
 * and return entity lists. A few return shaped results instead: WSNameValue, WSResponseModel,
 * NameValueModel, IdValueOtherLangModel, report models or a Map. getSortedAcademicTerms works on a
 * list the caller already holds rather than querying by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.CourseFeeDefinationReportModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface AcademicTermService extends GenericService<AcademicTerm>{
	
	public AcademicTerm findAcademicTerm(String code);
	
	/**
	 * Every argument is an object type, including the list of intake-year ids and the boxed
	 * isYearWise flag, so each can be passed as null.
	 */
	public List<AcademicTerm> findAllAcademicTermByIntakeYear(List<Long> intakeYearIds, Long programId, Long batchId, Boolean isYearWise, String searchText);

	public List<AcademicTerm> findAcademicTermByMapedPeriod(List<Long> periodIds);

	public List<AcademicTerm> findAcademicTermForRegistrationCheckTrue(List<Long> periodIds);

	/**
	 * Returns Student entities, not AcademicTerm, for the given student id.
	 */
	public List<Student> findAcademicTermByStudent(Long studentId);

	public List<AcademicTerm> findAllAcademicTermByPeriodIds(List<Long> periodIds, List<Long> programBatchIds, String searchText);

	public List<AcademicTerm> findAllAcademicTermForCommunity();

	public List<AcademicTerm> findAllAcademicTerm(Long academyLocationId);

	public List<AcademicTerm> findAllAcademicTermByQueryParam(String searchText);

	public List<NameValueModel> findCourseReadingCoursesAcademicTerm(Long academyLocationId);

	public List<AcademicTerm> findAllAcademicTermForCreditFeeMapping(String searchText, List<Long> programIds);

	public List<AcademicTerm> findAcademicTermByFacultyAndAcademyLocation(List<Long> facultyId, Long academyLocationId);

	public List<AcademicTerm> findAcademicTermForPBSSessionTopicMapping(List<Long> programIds,Long academyLocationId);

	public List<AcademicTerm> findAcademicTermByFacultyIdAndAcademyLocationId(List<Long> uniqueFacultyId, Long academyLocationId);

	/**
	 * isSmartSearch is boxed, so null is a possible argument; results come back as WSResponseModel
	 * rather than entities.
	 */
	public List<WSResponseModel> findRegistrationAcademicTermByPeriodIds(List<Long> periodIds, Boolean isSmartSearch);

	public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long periodId, Long termId);

	public List<WSNameValue> getAcademicTermByCode(String code, String name);

	public List<AcademicTerm> findAllAcademicTermByProgramIdAndAlId(List<Long> programIds, Long alId, Long batchId);

	public List<CourseFeeDefinationReportModel> findAllAcademicTermForReport(String searchText);

	public List<AcademicTerm> findAllAcademicTermAscendingOrder(Long academyLocationId, String type);

	public List<AcademicTerm> findAllAcademicTermByProgramBatchId(Long programId, Long batchId, String term);

	public List<AcademicTerm> findAllAcademicTermByBatchId(Long programBatchId);

	public List<IdValueOtherLangModel> findAcademicTermByQueryParam(String query);

    List<AcademicTerm> findAllAcademicTermByAdmissionId(String admissionNo, Long academicTermId);

	/**
	 * Returns an untyped Map from String keys to Object values, so callers must know the keys and
	 * cast each value themselves.
	 */
	public Map<String,Object> findCurrentAcademicTerm();

    /**
     * Takes terms the caller already has instead of ids and returns a List<AcademicTerm>.
     */
    public List<AcademicTerm> getSortedAcademicTerms(List<AcademicTerm> academicTerms);

    /**
     * Answers for a single period id with a boxed Boolean, so null is a possible result as far as
     * the type allows.
     */
    Boolean findWeatherCurrentAcademicTermByPeriodId(Long periodId);
	
	
}
