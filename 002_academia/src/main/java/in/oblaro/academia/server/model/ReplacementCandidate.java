/*
 * Holds one applicant's rank, quota rank, offer-letter dates and statuses along with application
 * and person ids, on top of what BaseEntity supplies; Lombok adds getters and setters, and no
 * constructor is declared.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReplacementCandidate extends BaseEntity {
    
    private String applicationId;
    private String name;
    private Long rank;
    private Long quotaRank;
    /**
     * Lombok names the accessors after this field as written: getStageStaus and setStageStaus.
     */
    private ApplicationProgramStageStatusEnum stageStaus;
    private ApplicationProgramStatus applicationProgramStatus;
    private Date offerLetterAcceptanceDate;
    private Date offerLetterSentDate;
    private ApplicationStatus applicationStatus;
    private Long applicationPrimaryId;
    private Long personId;
  
}
