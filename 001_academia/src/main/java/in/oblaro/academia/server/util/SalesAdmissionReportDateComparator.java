/*
 * Comparator for sales and admission report rows keyed on their date, for use with List.sort,
 * Collections.sort or a sorted collection.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;

import java.util.Comparator;

public class SalesAdmissionReportDateComparator implements Comparator<SalesAndAdmissionEnrollmentReport> {

    @Override
    public int compare(SalesAndAdmissionEnrollmentReport obj1, SalesAndAdmissionEnrollmentReport obj2) {
        // Rows without a date sort after rows with a date. Otherwise dates sort ascending.
        if ((obj1.getDate() != null) && (obj2.getDate() != null)) {
            return obj1.getDate().compareTo(obj2.getDate());
        } else if (obj1.getDate() != null) {
            return -1;
        } else if (obj2.getDate() != null) {
            return 1;
        } else {
            // Two dateless rows tie, so a stable sort such as List.sort keeps them in their
            // incoming order.
            return 0;
        }
    }
}
