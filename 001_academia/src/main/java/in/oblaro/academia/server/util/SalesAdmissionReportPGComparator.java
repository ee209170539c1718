package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;

import java.util.Comparator;

public class SalesAdmissionReportPGComparator implements Comparator<SalesAndAdmissionEnrollmentReport> {
    @Override
    public int compare(SalesAndAdmissionEnrollmentReport obj1, SalesAndAdmissionEnrollmentReport obj2) {
        // Sorts ascending by program group name, case-sensitive. If either name is null the pair
        // is reported as equal.
        if ((obj1.getProgramGroupName() != null) && (obj2.getProgramGroupName() != null)) {
            return obj1.getProgramGroupName().compareTo(obj2.getProgramGroupName());
        } else {
            return 0;
        }
    }
}
