/*
 * Orders report rows by intake year descending: the arguments are swapped in compareTo, so a 2024
 * row comes before a 2023 row.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;

import java.util.Comparator;

public class SalesAdmissionReportIntakeYearComparator implements Comparator<SalesAndAdmissionEnrollmentReport> {
    @Override
    public int compare(SalesAndAdmissionEnrollmentReport obj1, SalesAndAdmissionEnrollmentReport obj2) {
        return obj2.getIntakeYear().compareTo(obj1.getIntakeYear());
    }
}
