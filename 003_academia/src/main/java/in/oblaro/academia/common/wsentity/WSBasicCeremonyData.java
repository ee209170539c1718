/*
 * Plain data holder for a ceremony's basic details; Lombok's @Data generates accessors, equals,
 * hashCode and toString over every field.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Data;

@Data
public class WSBasicCeremonyData {

    private Long id;

    private String ceremonyId;

    private String ceremonyName;

    private String ceremonyNameOtherLanguage;

    private Date date;

    /**
     * Nothing here ties fromTime or tillTime to date or checks their order.
     */
    private Date fromTime;

    private Date tillTime;

    private String venue;

    private String description;

    private String userCode;

    private Long userId;

    private String userValue;

    private Long mappedStudentCount;

    private String accountingYearValue;

    private Date lastDateOfAbsentia;

    private Long capacity;
}
