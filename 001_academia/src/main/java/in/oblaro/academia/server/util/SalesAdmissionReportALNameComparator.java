/*
 * Orders sales and admission enrollment report rows ascending by academy location name, using the
 * natural case-sensitive String order of compareTo.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;

import java.util.Comparator;

public class SalesAdmissionReportALNameComparator implements Comparator<SalesAndAdmissionEnrollmentReport> {
    @Override
    public int compare(SalesAndAdmissionEnrollmentReport obj1, SalesAndAdmissionEnrollmentReport obj2) {
        return obj1.getAcademyLocationName().compareTo(obj2.getAcademyLocationName());
    }
}
