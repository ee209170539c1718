/*
 * Holds one student's certificate data, from ids and names to completion date, CGPA and signature
 * URL. Lombok generates the accessors, and Jackson 2 serialization omits any null field.
 */
package in.oblaro.academia.server.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Date;

import lombok.Data;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class BothoCommonCertificateModel {


  private Long id;

  private Long userId;

  private Long programId;

  private Long batchId;

  private String studentName;

  private String studentCode;

  private String programName;

  private String specializationName;

  private String classificationName;

  private Date completionDate;

  private Double accumlatedCGPA;

  private String signatureUrl ;

}
