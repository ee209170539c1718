/*
 * Lombok's @Data generates the accessors, equals, hashCode and toString for these three fields.
 */
package in.oblaro.academia.common.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProgramMinDurationModel implements Serializable{

    private Long Id;
    private Long programId;
    private Double programMinDuration;
    
    
}
