/*
 * Comparator for sales and admission report rows keyed on program sequence, compared as int values
 * read through intValue().
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;

import java.util.Comparator;

public class SalesAdmissionReportProgramSeqComparator implements Comparator<SalesAndAdmissionEnrollmentReport> {

    @Override
    public int compare(SalesAndAdmissionEnrollmentReport obj1, SalesAndAdmissionEnrollmentReport obj2) {
        if ((obj1.getProgramSequence() != null) && (obj2.getProgramSequence() != null)) {
            // Subtraction gives ascending sequence order, e.g. 2 against 5 yields -3. A null
            // sequence sorts after all non-null sequences.
            return obj1.getProgramSequence().intValue() - obj2.getProgramSequence().intValue();
        } else if (obj1.getProgramSequence() != null) {
            // Only obj1 has a sequence, so obj1 is placed first.
            return -1;
        } else if (obj2.getProgramSequence() != null) {
            return 1;
        } else {
            // Two rows without a sequence tie, so a stable sort leaves them in their incoming
            // order.
            return 0;
        }
    }
}
