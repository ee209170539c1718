/*
 * Builds certificate models directly from the completion records passed in, with no database
 * access. Each non-null record is copied field by field, with null ids defaulting to 0 and null
 * text defaulting to an empty string. Its completion date becomes a sentence such as "On this
 * Twenty-First day of" followed by the month and year, with the ordinal word supplied by
 * dateConversion. Registered as NECB_CERTIFICATE so it can be looked up by template code.
 */
package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Service;

@Service("NECB_CERTIFICATE")
public class NecbGraduationCertificateServiceImpl extends CommonGraduationCertificateService {

    /**
     * admissionIds and programId are not read. A null or empty completion list returns an
     * immutable empty list, and null entries are skipped, so the result can be shorter than the
     * input.
     */
    @Override
    public List<ExamGraduationCertificateModel> getExamGraduationCertificateModel(List<Long> admissionIds, List<CertificateModel> completionList,
            Long programId) {
        if (completionList == null || completionList.isEmpty()) {
            return Collections.emptyList();
        }

        return completionList.stream().filter(Objects::nonNull).map(certificate -> {
            ExamGraduationCertificateModel model = new ExamGraduationCertificateModel();
            model.setId(Optional.ofNullable(certificate.getId()).orElse(0L));
            model.setSerialId(Optional.ofNullable(certificate.getSerialId()).orElse(0L));
            model.setProgramId(Optional.ofNullable(certificate.getProgramId()).orElse(0L));
            model.setUserId(Optional.ofNullable(certificate.getUserId()).orElse(0L));
            model.setDepartmentName(Optional.ofNullable(certificate.getDepartmentName()).orElse(""));
            model.setStudentName(Optional.ofNullable(certificate.getStudentName()).orElse(""));
            model.setProgramName(Optional.ofNullable(certificate.getProgramName()).orElse(""));
            model.setGrade(Optional.ofNullable(certificate.getGrade()).orElse(""));

            model.setPassOutDate(Optional.ofNullable(certificate.getPassOutDate()).orElse(""));
            Date completionDate = certificate.getCompletionDate();
            // MMMM gives the full month name and yyyy the four-digit year, using the default
            // locale and time zone.
            String completionText = Optional.ofNullable(completionDate)
                    .map(date -> String.format("On this %s day of %s", dateConversion(date), new SimpleDateFormat("MMMM yyyy").format(date)))
                    .orElse("");
            // Replaces the value set from getPassOutDate above, so the field always holds the
            // completion sentence, or an empty string when the completion date is null.
            model.setPassOutDate(completionText);
            return model;
        }).collect(Collectors.toList());
    }

    /**
     * Returns the English ordinal word for the day of the month; a date falling on the 3rd gives
     * "Third", and one on the 22nd gives "Twenty-Second".
     */
    private String dateConversion(Date date) {
        // fromDateFields reads the date in the default time zone, and printing it and parsing the
        // ISO text back gives the same date, so day lies between 1 and 31.
        int day = LocalDate.parse(LocalDate.fromDateFields(date) + "").getDayOfMonth();
        Map<Integer, String> ordialNumbers = new HashMap<>();
        ordialNumbers.put(1, "First");
        ordialNumbers.put(2, "Second");
        ordialNumbers.put(3, "Third");
        ordialNumbers.put(4, "Fourth");
        ordialNumbers.put(5, "Fifth");
        ordialNumbers.put(6, "Sixth");
        ordialNumbers.put(7, "Seventh");
        ordialNumbers.put(8, "Eighth");
        ordialNumbers.put(9, "Ninth");
        ordialNumbers.put(10, "Tenth");
        ordialNumbers.put(11, "Eleventh");
        ordialNumbers.put(12, "Twelfth");
        ordialNumbers.put(13, "Thirteenth");
        ordialNumbers.put(14, "Fourteenth");
        ordialNumbers.put(15, "Fifteenth");
        ordialNumbers.put(16, "Sixteenth");
        ordialNumbers.put(17, "Seventeenth");
        ordialNumbers.put(18, "Eighteenth");
        ordialNumbers.put(19, "Nineteenth");
        ordialNumbers.put(20, "Twentieth");
        ordialNumbers.put(21, "Twenty-First");
        ordialNumbers.put(22, "Twenty-Second");
        ordialNumbers.put(23, "Twenty-Third");
        ordialNumbers.put(24, "Twenty-Fourth");
        ordialNumbers.put(25, "Twenty-Fifth");
        ordialNumbers.put(26, "Twenty-Sixth");
        ordialNumbers.put(27, "Twenty-Seventh");
        ordialNumbers.put(28, "Twenty-Eighth");
        ordialNumbers.put(29, "Twenty-Ninth");
        ordialNumbers.put(30, "Thirtieth");
        ordialNumbers.put(31, "Thirty-First");

        // The map is rebuilt on every call and searched entry by entry, and every day from 1 to 31
        // has a key.
        for (Map.Entry<Integer, String> entry : ordialNumbers.entrySet()) {
            if (day == entry.getKey()) {
                return entry.getValue();
            }
        }

        return "";
    }
}
