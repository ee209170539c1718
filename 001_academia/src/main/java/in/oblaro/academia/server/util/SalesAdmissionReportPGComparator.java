package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;

import java.util.Comparator;

public class SalesAdmissionReportPGComparator implements Comparator<SalesAndAdmissionEnrollmentReport> {
    @Override
    public int compare(SalesAndAdmissionEnrollmentReport obj1, SalesAndAdmissionEnrollmentReport obj2) {
        // Sorts ascending by program group name, case-sensitive. Null names sort after all
        // non-null names, and two null names are reported as equal.
        if ((obj1.getProgramGroupName() != null) && (obj2.getProgramGroupName() != null)) {
            return obj1.getProgramGroupName().compareTo(obj2.getProgramGroupName());
        } else if (obj1.getProgramGroupName() != null) {
            return -1;
        } else if (obj2.getProgramGroupName() != null) {
            return 1;
        } else {
            return 0;
        }
    }
}
