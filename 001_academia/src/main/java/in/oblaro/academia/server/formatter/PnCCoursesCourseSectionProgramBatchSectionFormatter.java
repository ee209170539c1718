/*
 * Expands the section kind names "CourseSection" and "ProgramBatchSection" into spaced labels.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class PnCCoursesCourseSectionProgramBatchSectionFormatter implements ResultFormatter, DataFormatter {

    @Override
    public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

        String status = (String) value;
        String result = null;
        // Matching is exact, so "coursesection" or any other string returns null, as does a null
        // value.
        if (status != null && status.equals("CourseSection"))
            result = "Course Section";
        else if (status != null && status.equals("ProgramBatchSection"))
            result = "Program Batch Section";
        return result;
    }

}
