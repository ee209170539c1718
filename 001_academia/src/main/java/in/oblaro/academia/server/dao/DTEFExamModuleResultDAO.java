/*
 * Supports exam-result work through GenericIDGenDAO for DTEFExamResultMapping. It builds grid
 * rows, returns response strings for a program, batch and period, and looks up course data by
 * course and exam-type ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCoursesModelExam;
import in.oblaro.academia.common.wsentity.WSDTEFExamDataModel;
import in.oblaro.academia.server.entity.DTEFExamResultMapping;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface DTEFExamModuleResultDAO extends GenericIDGenDAO<DTEFExamResultMapping,Long> {
    /**
     * Several arguments are Strings rather than ids, including courseId, examType and appeared.
     * The fourteen positional arguments include adjacent Longs and Strings that compile even when
     * swapped.
     */
    List<WSDTEFExamDataModel> gridDataForExamDTEF(List<Long> academyLocationIds,Long programId, Long batchId, Long periodId,String courseId,String examType, String appeared, Date fromDate,Date toDate,Long statusId,Long invoiceId,String ledgerAcademicPeriodCode,String academicYearCode, DataListCriteria dataListCriteria);

    /**
     * personType and exemptionId are both Strings, so their order is not checked by the compiler.
     */
    List<String> findResponceForExam(Long programId, Long batchId, Long periodId,String personType,String exemptionId);

    List<WSCoursesModelExam> courseDataForExamDTEF(Collection<Long> courseIds, Collection<Long> examTypeIds);
}
