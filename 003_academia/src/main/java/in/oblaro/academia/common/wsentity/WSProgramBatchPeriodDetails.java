/*
 * Holds the identifiers and names that tie a student's admission to a program, batch, period,
 * section and academy location, as a serializable JAXB root element. Lombok generates its getters,
 * setters, equals, hashCode and toString, and it also carries whatever WSBaseEntity holds.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.NameValueModel;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@XmlRootElement
@Data
@Getter
@Setter
public class WSProgramBatchPeriodDetails extends WSBaseEntity implements Serializable{

	private Long programId;
	private Long admissionId;
	private Long batchId;
	private String programName;
	private String batchName;
	private Long registrationTermSetupDetailId;
	private Long cuurentPeriodId;
	private Long academyLocationId;
	private Long sectionId;
	private String academyLocationName;
	private String sectionCode;
	private Long progBatchSeatConfigId;
	private String studentCode;
	private Long studentId;
	private String admissionCode;
	private String programCode;
	private Integer programPeriodSeq;
	private Long academicTermId;
	private String academyName;
	private String locationName;
	private String academicTerm;
	private String registrationSetupName;
	private Boolean registrationProcessReq;
	/**
	 * Name-value pairs for periods, with no default, so it stays null until a caller sets it.
	 */
	private List<NameValueModel> periodList;
	
}
