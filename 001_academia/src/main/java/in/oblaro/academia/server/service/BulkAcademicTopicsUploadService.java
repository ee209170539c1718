/*
 * Handles bulk academic topic uploads. One method saves a WSBulkStudentAcademicTopics payload and
 * reports the outcome as a boolean. The other returns grid rows filtered by program, batch,
 * calendar, period, course and faculty ids, with an isFilterClick flag passed alongside them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkAcademicTopicsUpload;
import in.oblaro.academia.common.wsentity.WSBulkStudentAcademicTopics;
import in.oblaro.academia.server.entity.BulkAcademicTopicsUpload;

import java.util.List;

public interface BulkAcademicTopicsUploadService extends GenericService<BulkAcademicTopicsUpload> {


    boolean saveBulkAcademicTopicsData(WSBulkStudentAcademicTopics bulkStudentAcademicTopics);

    List<WSBulkAcademicTopicsUpload> gridData(DataListCriteria criteria, Long programId, Long batchId, Long calendarId, Long periodId, Long courseId, Long facultyId, boolean isFilterClick);
}
