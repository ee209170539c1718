/*
 * Data access for academic terms, offering many lookups that differ by filter: program ids, intake
 * year, period ids, batch, student or search text. Results come back as term entities or as
 * NameValueModel, WSNameValue, IdValueOtherLangModel or report model rows. Two methods return a
 * single Map or Boolean instead.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.CourseFeeDefinationReportModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface AcademicTermDAO extends GenericDAO<AcademicTerm, Long> {

	AcademicTerm findAcademicTerm(String code);

	/**
	 * Takes program ids as a list, then intakeYearId and academicTermId as two adjacent Longs that
	 * must not be swapped, then a Boolean and a search String.
	 */
	List<AcademicTerm> findAllAcademicTermByIntakeYear(List<Long> programId, Long intakeYearId, Long academicTermId, Boolean careerTransition,String searchQuery);

	/**
	 * Filters a given list of term ids rather than querying by program.
	 */
	List<AcademicTerm> findAcademicTermForRegistrationCheckTrue(List<Long> academicTermIds);

	List<AcademicTerm> findAcademicTermByMapedPeriod(List<Long> periodIds);

	/**
	 * Returns Student entities for one student id.
	 */
	List<Student> findAcademicTermByStudent(Long studentId);

	/**
	 * Takes two separate period id lists, then a search query; the two lists share a type, so
	 * their order must be kept.
	 */
	List<AcademicTerm> findAllAcademicTermByPeriodIds(List<Long> intakeMappedPeriods, List<Long> registrationPlanPeriods,String searchQuery);

	List<AcademicTerm> findAllAcademicTerm(Long programId);

	List<AcademicTerm> findAllAcademicTermByQueryParam(String queryParam);

	List<NameValueModel> findCourseReadingCoursesAcademicTerm(Long studentId);

	List<AcademicTerm> findAllAcademicTermForCreditFeeMapping(String searchText, List<Long> programIds);

	/**
	 * Takes codes rather than ids: a program code then a period code, both Strings, so their order
	 * matters.
	 */
	List<WSNameValue> getAcademicTermByCode(String programCode, String periodCode);

	/**
	 * Takes a program id list plus a single term id and student id.
	 */
	List<AcademicTerm> findAllAcademicTermByProgramIdAndAlId(List<Long> programIds, Long termId, Long studentId);

	List<CourseFeeDefinationReportModel> findAllAcademicTermForReport(String searchText);

    List<AcademicTerm> findAllAcademicTermAscendingOrder(Long programId, String queryParam);

	/**
	 * A program id then a batch id, both Long, then a query String.
	 */
	List<AcademicTerm> findAllAcademicTermByProgramBatchId(Long programId, Long batchId,String queryParam);

	List<AcademicTerm> findAllAcademicTermByBatchId(Long batchId);

	List<IdValueOtherLangModel> findAcademicTermByQueryParam(String searchQuery);

	/**
	 * Returns an untyped Map<String, Object>, so callers must cast each value they read from it.
	 */
	Map<String, Object> getCurrentAcademicTermId();

	/**
	 * Takes a single period id and returns a boxed Boolean.
	 */
	Boolean findWeatherCurrentAcademicTermByPeriodId(Long periodId);
}
