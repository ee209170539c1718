package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;

import java.util.Comparator;

public class SalesAdmissionReportDateComparator implements Comparator<SalesAndAdmissionEnrollmentReport> {

    @Override
    public int compare(SalesAndAdmissionEnrollmentReport obj1, SalesAndAdmissionEnrollmentReport obj2) {
        // When either date is null the pair is reported as equal. Otherwise dates sort ascending.
        if ((obj1.getDate() != null) && (obj2.getDate() != null)) {
            return obj1.getDate().compareTo(obj2.getDate());
        } else {
            return 0;
        }
    }
}
