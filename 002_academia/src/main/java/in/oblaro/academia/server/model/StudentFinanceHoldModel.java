/*
 * Holds a student's finance hold record as a Lombok @Data bean, which generates accessors plus
 * value-based equals, hashCode and toString.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

import java.util.Date;

@Data
public class StudentFinanceHoldModel {
    private Long id;
    private Long studentId;
    private Long financeHoldId;
    private Date createdDate;
    private Long academyLocationBaseCurrencyId;
    private Long periodId;
    private Double conditionAmount;
}
