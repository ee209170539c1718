/*
 * Declares one report method, outside GenericService, that returns a String from person ids, a
 * category, a format, filters, an end date and NameValueModel pagination values.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface StudentAssessmentGradeBookService {
    // Report generation methods
    String generateCourseWiseEventReport(List<Long> personIds, Long categoryId, String reportFormat, List<String> reportFilter, Boolean fetchExcel, Date endDate, List<NameValueModel> validatePagination);
    }
