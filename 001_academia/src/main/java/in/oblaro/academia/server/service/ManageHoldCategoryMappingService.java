/*
 * Declares the service contract for ManageHoldCategoryMapping entities, adding lookups to the
 * GenericService operations that are keyed by hold category, seat config, period, student and
 * campus ids. Results come back as web-service models, name/value pairs or plain Long id lists
 * rather than entities. findByAllHoldCategory and findByAllHoldCategoryTotalCount take the same
 * filter list except the DataListCriteria, so a paged grid uses one for the rows and the other for
 * the total.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportGridModel;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportQuryParamModel;
import in.oblaro.academia.common.wsentity.StudentHoldModel;
import in.oblaro.academia.common.wsentity.WSManageHoldMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ManageHoldCategoryMapping;

import java.util.List;

public interface ManageHoldCategoryMappingService extends GenericService<ManageHoldCategoryMapping> {

    List<WSManageHoldMapping> findMappingByHoldCategory(Long holdCategoryId, List<Long> campusIds, DataListCriteria criteria);

    List<WSNameValue> findHoldCategoryBySeatConfigId(Long seatConfigId);

    public List<Long> findBySeatConfigIdByHoldId(Long holdId);

    List<StudentHoldCategoryReportGridModel> findByAllHoldCategory(Long searchCampusId, Long searchAcademicYearId, List<Long> searchProgramIds, Long searchBatchId, Long searchPeriodId, Long searchSeatTypeId,
                                                                   Long searchHoldCategoryId, Long searchSubHoldCategoryId, Long studentId, Long holdType, String searchBy, Boolean active, DataListCriteria criteria);

    /**
     * Most filters are bundled into StudentHoldCategoryReportQuryParamModel here, while period ids
     * are passed separately as a list.
     */
    public List<StudentHoldCategoryReportGridModel> findByAllRecordForReportGrid(StudentHoldCategoryReportQuryParamModel queryParamModel, List<Long> periodIds, DataListCriteria criteria);

    List<WSNameValue> findHoldCategoryForLoader(Long manageHoldCategoryId, Long sessionedCampusId);

    /**
     * The hold kind comes in as the FinanceHoldType enum here, whereas findByAllHoldCategory takes
     * holdType as a plain Long.
     */
    List<Long> findAppliedStudentIds(Long periodId, Long batchId, List<Long> courseIds, Long holdCategoryId, FinanceHoldType holdType);

    List<WSManageHoldMapping> findMappingByHoldCategoryPeriod(Long periodId, List<Long> holdCatIds, List<Long> campusIds);

    /**
     * Takes exactly the filters of findByAllHoldCategory minus the DataListCriteria; a filter
     * added to one needs adding to the other, or page rows and total will disagree.
     */
    Long findByAllHoldCategoryTotalCount(Long searchCampusId, Long searchAcademicYearId, List<Long> searchProgramIds, Long searchBatchId, Long searchPeriodId, Long searchSeatTypeId, Long searchHoldCategoryId, Long searchSubHoldCategoryId,
                                         Long studentId, Long holdType, String searchBy, Boolean active);

    List<StudentHoldModel> findByAllHoldByStudentId(Long studentId);

    List<WSNameValue> findHoldCategoryByProgBatchSeatTypeForLoader(List<Long> programBatchSeatTypeIds);

    /**
     * The return type is Boolean rather than boolean, so the contract allows a null result besides
     * true or false.
     */
    Boolean findCourseEnrollmentHoldByStudentIdAndPeriodId(Long studentId, List<Long> periodIds);

    /**
     * Like findAppliedStudentIds, this takes the hold kind as FinanceHoldType and returns only
     * ids; it filters by campus, location list and seat type instead of batch and courses.
     */
    public List<Long> findAppliedAdmissionIds(Long periodId, Long campusId, List<Long> locationIds, Long seatTypeId, FinanceHoldType holdType);
}
