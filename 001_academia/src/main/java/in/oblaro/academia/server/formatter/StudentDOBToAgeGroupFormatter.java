/*
 * Works out a student's age in whole months from a date of birth, then returns the name of the
 * first configured age group whose month range contains that age. The age groups are loaded from
 * the service on every call. The age is measured to January 1 of the current year, not to today.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.entity.AgeGroup;
import in.oblaro.academia.server.service.AgeGroupService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class StudentDOBToAgeGroupFormatter  implements ResultFormatter, DataFormatter {

    AgeGroupService ageGroupService;

    public StudentDOBToAgeGroupFormatter(AgeGroupService ageGroupService) {
        this.ageGroupService = ageGroupService;
    }

    @Override
    public Object format(Object studentDOB, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

        List<AgeGroup> ageGroupList= ageGroupService.findAll();

        Date dob = null;
        try {
            // A null value throws here. If the text doesn't start with yyyy-MM-dd, the age stays 0
            // and can still match a group that covers 0 months.
            dob = new SimpleDateFormat("yyyy-MM-dd").parse(studentDOB.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int diffMonth = 0;

        if(dob!=null) {
            Calendar startCalendar = new GregorianCalendar();
            startCalendar.setTime(dob);
            Calendar endCalendar = new GregorianCalendar();
            // This keeps the current year but moves to January 1, so the day of birth is ignored.
            // Someone born in June nine years before the current year gets 9 * 12 + 0 - 5 = 103
            // months.
            endCalendar.set(Calendar.MONTH, 0);
            endCalendar.set(Calendar.DATE, 1);
            int diffYear = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
            diffMonth = diffYear * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
            // A birth date after January 1 of the current year gives -1, which matches only a
            // group whose range starts below zero.
            if(startCalendar.getTime().compareTo(endCalendar.getTime()) > 0){
                diffMonth=-1;
            }
        }

        String ageGroupName = "";
        if(ageGroupList!=null && !ageGroupList.isEmpty()) {
            for (AgeGroup ageGroup : ageGroupList) {
                int ageGroupFromYear = ageGroup.getFromYear();
                int ageGroupFromMonth = ageGroup.getFromMonth();
                // Both bounds are converted to months, and both ends are inclusive: a group from 3
                // years 0 months to 5 years 11 months covers 36 to 71.
                ageGroupFromMonth += ageGroupFromYear * 12;

                int ageGroupToYear = ageGroup.getToYear();
                int ageGroupToMonth = ageGroup.getToMonth();
                ageGroupToMonth += ageGroupToYear * 12;

                if (ageGroupFromMonth <= diffMonth && ageGroupToMonth >= diffMonth) {
                    ageGroupName = ageGroup.getAgeGroup();
                    break;
                }
            }
        }
        return ageGroupName;
    }
}
