/*
 * Fixed lists of status and grade codes for classifying exam outcomes, each wrapped read-only so
 * any add, remove or set throws UnsupportedOperationException.
 */
package in.oblaro.academia.common.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ExamStatusConstant {

    private ExamStatusConstant() {
    }

    public static final List<String> PASS_STATUS_LIST = Collections
            .unmodifiableList(Arrays.asList("ECC", "E", "EC", "IC", "P", "PD", "CD",
                    "CP","PASS"));

    /**
     * Matching against these lists is exact and case-sensitive, so Fail or in progress would match
     * no list here.
     */
    public static final List<String> FAIL_STATUS_LIST = Collections
            .unmodifiableList(Arrays.asList("FAIL", "F", "FES", "DNQ", "SUPP", "OS", "NE", "In Progress", "-"));

    public static final List<String> SPECIAL_STATUS_LIST = Collections
            .unmodifiableList(Arrays.asList("Pending"));

    public static final List<String> SPECIAL_GRADE_LIST = Collections
            .unmodifiableList(Arrays.asList("DG","I"));

}
