/*
 * Maps rows of get_method_level_data_for_avg holding admission, course variant, level and batch
 * ids with obtained and effective marks. Lombok @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "get_method_level_data_for_avg")
@Data
public class LevelWiseCalculateAvgModel {

    @Id
    private Long id;
    private Long admissionId;
    private Long courseVariantId;
    private Long levelId;
    private Long batchId;
    private Double effectiveMarks;
    private Double obtainedMarks;
    private String levelName;

}
