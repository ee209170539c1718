/*
 * Contract for ManageHoldCategoryMapping over GenericDAO and Long. It relates hold categories to
 * seat configurations, batches and loaders. It builds report grids either from long parameter
 * lists or from a StudentHoldCategoryReportQuryParamModel. Per-period queries return student ids,
 * admission ids, a Boolean or an id map, and two of them take a FinanceHoldType argument.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportGridModel;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportQuryParamModel;
import in.oblaro.academia.common.wsentity.StudentHoldModel;
import in.oblaro.academia.common.wsentity.WSManageHoldMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ManageHoldCategoryMapping;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface ManageHoldCategoryMappingDAO extends GenericDAO<ManageHoldCategoryMapping, Long> {

	List<WSManageHoldMapping> findMappingByHoldCategory(Long academyId, List<Long> searchText, DataListCriteria dataListCriteria);

	List<WSNameValue> findHoldCategoryBySeatConfigId(Long seatConfigId);

	List<Long> findBySeatConfigIdByHoldId(Long holdId);

	/**
	 * Takes thirteen arguments. Here searchText and courseCode are single Longs, whereas
	 * findByAllRecordForReportGrid takes searchText as a List<Long>.
	 */
	List<StudentHoldCategoryReportGridModel> findByAllHoldCategory(Long academyId, Long academicYearId, List<Long> batchId, Long academicTermId,
			Long instanceId, Long holdCategory, Long searchTerminology, Long batch, Long searchText, Long courseCode, String status, Boolean active,DataListCriteria criteria);

	List<StudentHoldCategoryReportGridModel> findByAllRecordForReportGrid(StudentHoldCategoryReportQuryParamModel queryParam,
			List<Long> searchText, DataListCriteria criteria);

	List<WSNameValue> findHoldCategoryForLoader(Long instanceId, Long plId);

	List<Long> findAppliedStudentIds(Long academyId, Long productLineId, List<Long> seatConfigIds, Long periodId, FinanceHoldType financeHoldType);

	List<WSManageHoldMapping> findMappingByHoldCategoryPeriod(Long academyId, List<Long> searchText,
			List<Long> periodIds);

	/**
	 * batchIds is a single Long despite its plural name.
	 */
	List<NameValueModel> findAllSubHoldCategoryByBatchId(Long batchIds, Long holdCategoryId);

	/**
	 * The parameter order differs from findByAllHoldCategory. Here searchText comes before batch
	 * and holdCategory, and permission and admStatus are added. Count and grid calls therefore
	 * cannot reuse one argument order.
	 */
	Long findByAllHoldCategoryTotalCount(Long academyId, Long academicYearId, List<Long> batchId, Long categoryId,
			Long instanceId, Long searchText, Long batch, Long holdCategory, Long courseCode, Long permission,
			String status, Boolean admStatus);

	List<StudentHoldModel> findByAllHoldByStudentId(Long personId);

	List<WSNameValue> findHoldCategoryByProgBatchSeatTypeForLoader(List<Long> ids);

	Boolean findCourseEnrollmentHoldByStudentIdAndPeriodId(Long personId, List<Long> periodId);

	/**
	 * Takes admission ids and academic term ids and returns a Map from Long to Long.
	 */
	Map<Long, Long> findByAllHoldByAdmissionIds(List<Long> admissionIds,List<Long> academicTermIds);

	/**
	 * Same parameters as findAppliedStudentIds, but returns admission ids instead of student ids.
	 */
	List<Long> findAppliedAdmissionIds(Long academyId, Long productLineId, List<Long> seatConfigIds, Long periodId, FinanceHoldType financeHoldType);

}
